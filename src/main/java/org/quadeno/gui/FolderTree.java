/*
 * Shows a tree of folders under one named root node, built from the given root folders (the
 * file-system roots by default) that pass the filter. Folder nodes start empty: on a node's first
 * expansion the listener fills it through addChildren and then tells the model that its structure
 * changed. The _childrenLoaded flag keeps later expansions from listing the same folder again. The
 * renderer gives each folder node its system icon. The filter applies to the roots and to every
 * listing, and only directories from a listing become nodes.
 */
package org.quadeno.gui;

import java.awt.Component;
import java.io.File;
import java.io.FileFilter;

import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.filechooser.FileSystemView;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;

public class FolderTree extends JTree
{
	protected static final FileSystemView FS_VIEW = FileSystemView.getFileSystemView();
	protected static final FileFilter DEFAULT_FILTER = new FileFilter() {
		public boolean accept(final File file)
		{
			return true;
		}
	};

	protected final DefaultMutableTreeNode _rootNode;
	protected final FileFilter _fileFilter;
	
	public FolderTree()
	{
		this("My Computer", DEFAULT_FILTER, File.listRoots());
	}
	
	public FolderTree(final String rootName, final FileFilter filter)
	{
		this(rootName, filter, File.listRoots());
	}
	
	public FolderTree(final String rootName, final File ...rootFolders)
	{
		this(rootName, DEFAULT_FILTER, rootFolders);
	}

	public FolderTree(final String rootName, final FileFilter filter, final File ...rootFolders)
	{
		super();
		
		// A null filter falls back to one that accepts every file.
		_fileFilter = filter != null ? filter : DEFAULT_FILTER;
		_rootNode = new DefaultMutableTreeNode(rootName);
		
		for (final File rootFolder : rootFolders)
		{
			if (_fileFilter.accept(rootFolder)) _rootNode.add(new FolderNode(rootFolder));
		}
		
		this.setCellRenderer(new DefaultTreeCellRenderer() {
			@Override
			public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
					boolean leaf, int row, boolean hasFocus)
			{
				super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

				if (value instanceof FolderNode)
				{
					final FolderNode node = (FolderNode) value;
					setIcon(FS_VIEW.getSystemIcon(node.getFolder()));
				}
				
				return this;
			}
		});
		
		final DefaultTreeModel model = new DefaultTreeModel(_rootNode);
		setModel(model);
		
		// Folder contents are loaded lazily on first expansion
		this.addTreeExpansionListener(new TreeExpansionListener() {
			public void treeExpanded(final TreeExpansionEvent event)
			{
				final Object node = event.getPath().getLastPathComponent();
				if (node instanceof FolderNode)
				{
					final FolderNode folderNode = (FolderNode) node;
					// Only the first expansion loads; collapsing and expanding again reuses the
					// nodes already added.
					if (!folderNode._childrenLoaded)
					{
						addChildren(folderNode, _fileFilter);
						// Without this event the model's listeners would not see the children just
						// added to a node that is already displayed.
						model.nodeStructureChanged(folderNode);
					}
				}
				
			}

			public void treeCollapsed(final TreeExpansionEvent event)
			{
			}
		});
	}
	
	public static void addChildren(final FolderNode folderNode, final FileFilter filter)
	{
		// The flag is set before listing, so a folder whose listing returns null is still marked
		// loaded and stays empty.
		folderNode._childrenLoaded = true;
		final File[] foundFolders = folderNode.getFolder().listFiles(filter);
		
		if (foundFolders != null)
		{
			for (final File file : foundFolders)
			{
				// The filter sees plain files too; only directories become child nodes.
				if (file.isDirectory())
				{
					folderNode.add(new FolderNode(file));
				}
			}
		}
	}

	public static class FolderNode extends DefaultMutableTreeNode
	{
		protected final File _folder;
		protected boolean _selected;
		protected boolean _childrenLoaded;
		
		public FolderNode(final File path)
		{
			super(FS_VIEW.getSystemDisplayName(path), true);
			_selected = false;
			_childrenLoaded = false;
			_folder = path;
		}

		@Override
		public boolean isLeaf()
		{
			// Every folder node reports non-leaf, so the tree offers an expand handle before its
			// children are loaded, empty folders included.
			return false;
		}
		
		public File getFolder()
		{
			return _folder;
		}

		public boolean isSelected()
		{
			return _selected;
		}
		
		public void setSelected(final boolean selected)
		{
			_selected = selected;
		}
	}

}
