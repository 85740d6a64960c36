package org.quadeno.data;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Basic implementation of a DataJar.
 * Opens a jar file and provides helpers to read properties and raw data from its entries.
 * <p>Note: All subclasses of {@code DataJar} should be made <b>immutable</b> to remain thread-safe.</p>
 */
public class DataJar
{
	/** The source file of the DataJar */
	protected final File _sourceFile;

	/** The backing JarFile of the DataJar */
	protected final JarFile _jarFile;

	/**
	 * Opens the DataJar at the specified path.
	 * @param jarPath path to the jar file
	 * @throws IOException thrown if the jar cannot be opened
	 * @throws IllegalArgumentException thrown if the file does not exist
	 */
	public DataJar(String jarPath) throws IOException
	{
		this(new File(jarPath));
	}

	/**
	 * Opens the DataJar from the specified file.
	 * @param jarPath the jar file
	 * @throws IOException thrown if the jar cannot be opened
	 * @throws IllegalArgumentException thrown if the file does not exist
	 */
	public DataJar(File jarPath) throws IOException
	{
		// Existence is checked first so a missing file gives IllegalArgumentException; an existing
		// but unreadable or non-jar file still fails with IOException from JarFile.
		if(!jarPath.exists())
			throw new IllegalArgumentException("Data jar does not exist: " + jarPath.getPath());

		_sourceFile = jarPath;
		_jarFile = new JarFile(_sourceFile);
	}

	/**
	 * Loads a properties file from the given jar entry.
	 * @param entry the entry to load, may be null
	 * @return the loaded properties, or null if the entry is null or holds no properties
	 * @throws IOException thrown if the entry cannot be read
	 */
	protected Properties loadProps(JarEntry entry) throws IOException
	{
		if(entry == null)
			return null;

		Properties props = new Properties();
		InputStream inStream = null;
		try
		{
			// The stream is assigned inside the call so the finally block can close it even when
			// load throws.
			props.load(inStream = _jarFile.getInputStream(entry));
		}
		finally
		{
			if(inStream != null)
				try { inStream.close(); } catch(IOException ignored) { }
		}

		// An empty properties file is treated the same as a missing entry, so callers only need to
		// check for null.
		return !props.isEmpty() ? props : null;
	}

	/**
	 * Reads the raw bytes of the given jar entry.
	 * @param entry the entry to read
	 * @return the entry's data
	 * @throws IOException thrown if the entry cannot be read
	 */
	protected byte[] readData(JarEntry entry) throws IOException
	{
		// The size is taken from the entry header; an entry of unknown size reports -1, which
		// makes this array allocation throw.
		byte[] data = new byte[(int)entry.getSize()];
		BufferedInputStream inStream = new BufferedInputStream(_jarFile.getInputStream(entry));

		try
		{
			// readNBytes reads until the buffer is full, since a single read call may return less.
			inStream.readNBytes(data, 0, data.length);
		}
		finally
		{
			try { inStream.close(); } catch(IOException ignored) { }
		}
		return data;
	}

	/**
	 * Closes the backing jar file; its entries can't be read afterwards.
	 * @throws IOException thrown if the jar cannot be closed
	 */
	public void close() throws IOException
	{
		_jarFile.close();
	}

    @Override
    public int hashCode()
    {
        // Equality and hashing both depend only on the source file, so two DataJars opened on the
        // same path are equal.
        return _sourceFile.hashCode();
    }

    @Override
    public String toString()
    {
        StringBuilder buffer = new StringBuilder();
        buffer.append("[DataJar path: ").append(_sourceFile.getPath()).append(']');
        return buffer.toString();
    }

    @Override
    public boolean equals(Object obj)
    {
        // File.compareTo compares abstract paths, so the same jar reached by two different path
        // spellings is not considered equal.
        return (obj instanceof DataJar) ? ((DataJar)obj)._sourceFile.compareTo(_sourceFile) == 0 : false;
    }
}
