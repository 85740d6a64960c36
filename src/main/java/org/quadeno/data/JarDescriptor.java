package org.quadeno.data;

/**
 * Interface implemented by descriptor classes that define DataJars.
 * <p>These descriptors hold some key information about the DataJar.</p>
 */
public interface JarDescriptor
{
	/**
	 * Returns the name of the DataJar.
	 * @return name of the DataJar
	 */
	public String getName();

	/**
	 * Returns the version string of the DataJar.
	 * @return version string
	 */
	public String getVersion();

	/**
	 * Returns the local path within the jar to the file containing the change log.
	 * @return local path to change log
	 */
	public String getChangeLogPath();
}
