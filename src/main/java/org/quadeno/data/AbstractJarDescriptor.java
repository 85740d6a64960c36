package org.quadeno.data;

/**
 * Abstract implementation of a {@code JarDescriptor}
 * Provides the general method implementations for the descriptor.
 * @see DataJar
 */
public abstract class AbstractJarDescriptor implements JarDescriptor
{
	/** The name of the JarData */
	public final String NAME;

	/** The version number of the DataJar */
	public final String VERSION;

	/** The path to the changelog file in the jar */
	public final String CHANGE_LOG_PATH;

	/**
	 * Constructs a new {@code JarDescriptor} with the specified name, version and change log path.
	 * @param name the name of the DataJar
	 * @param version the version tag of the DataJar
	 * @param changeLogPath the local path to the change log
	 * @throws IllegalArgumentException thrown if any of the parameters are null
	 */
	public AbstractJarDescriptor(String name, String version, String changeLogPath)
	{
		// Each null argument is checked in order, so only the first null one is reported.
		if(name == null)
			throw new IllegalArgumentException("Name cannot be null");
		else if(version == null)
			throw new IllegalArgumentException("Version cannot be null");
		else if(changeLogPath == null)
			throw new IllegalArgumentException("Change log path cannot be null");

		NAME = name;
		VERSION = version;
		CHANGE_LOG_PATH = changeLogPath;
	}

	/**
	 * Returns the name of the DataJar
	 * @return the name of the DataJar
	 */
	@Override
	public String getName()
	{
		return NAME;
	}

	/**
	 * Returns the version of the DataJar
	 * @return the version of the DataJar
	 */
	@Override
	public String getVersion()
	{
		return VERSION;
	}

	/**
	 * Returns the local path to the change log file contained within the jar.
	 * <p>The change log is required to be pre-defined by the {@code JarDescriptor} implementation.</p>
	 * @return a string representation of the path to the change log
	 */
	@Override
	public String getChangeLogPath()
	{
		return CHANGE_LOG_PATH;
	}

	/**
	 * Returns the string representation of the {@code JarDescriptor}. This is the name of the JarDescriptor along with its version number.
	 * @return the string represenation of the JarDescriptor
	 */
	@Override
	public String toString()
	{
		StringBuilder buffer = new StringBuilder();
		// With name "Maps" and version "1.2" this produces "Maps v1.2".
		buffer.append(getName()).append(" v").append(getVersion());
		return buffer.toString();
	}
}
