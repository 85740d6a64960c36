/*
 * Serves images stored in a jar and looked up by the names that a descriptor entry maps to entry
 * paths. Construction opens the jar through DataJar and requires that descriptor. On the first
 * request for a name, getImage reads the entry's bytes, turns them into an Image with the default
 * Toolkit, and caches it by name, so later calls return the same object. contains and entries
 * answer from the descriptor, whether or not an image has been loaded yet.
 */
package org.quadeno.data;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.jar.JarEntry;

import org.quadeno.debug.Debug;
import org.quadeno.debug.Debugger;

public class ImageDataJar extends DataJar
{
	public static final String IMG_DESCRIPTOR = "imageList.props";

	protected final Properties _imageProps;

	protected final Map<String, Image> _images = new HashMap<String, Image>();

	public ImageDataJar(String jarPath) throws IOException
	{
		this(new File(jarPath));
	}

	public ImageDataJar(File jarPath) throws IOException
	{
		super(jarPath);

		// The descriptor maps image names to entry paths inside the jar and is required; a missing
		// or empty one fails construction and closes the jar.
		_imageProps = loadProps(_jarFile.getJarEntry(IMG_DESCRIPTOR));
		if(_imageProps == null)
		{
			_jarFile.close();
			throw new IOException("ImageDataJar missing required descriptor");
		}

		Debugger.debug(Debug.GUI, "Loaded ImageDataJar: " + _sourceFile.getPath());
	}

	public boolean contains(String name)
	{
		return _imageProps.containsKey(name);
	}

	public Set<Object> entries()
	{
		return _imageProps.keySet();
	}

	/**
	 * Synchronized, so concurrent first requests for one name share a single cache check and put.
	 * A name absent from the descriptor yields null, while a listed path with no jar entry throws.
	 */
	public synchronized Image getImage(String name) throws IOException
	{
		String imageSource = null;
		if((imageSource = _imageProps.getProperty(name)) != null)
		{
			Image image = null;
			if((image = _images.get(name)) == null)
			{
				JarEntry imageEntry = _jarFile.getJarEntry(imageSource);
				if(imageEntry == null)
					throw new IOException("Failed to find image source in jar: " + imageSource);

				_images.put(name, image = Toolkit.getDefaultToolkit().createImage(readData(imageEntry)));
				Debugger.debug(Debug.GUI, "Loaded image [" + name + "] with source [" + imageSource + ']');
			}

			return image;
		}

		return null;
	}

	@Override
	public void finalize() throws Throwable
	{
		_imageProps.clear();
		_images.clear();

		super.finalize();
	}

	@Override
	public String toString()
	{
		StringBuilder buffer = new StringBuilder();
        buffer.append("[ImageDataJar path: ").append(_sourceFile.getPath());
        buffer.append(" Images: ").append(_imageProps).append(']');
        return buffer.toString();
	}
}
