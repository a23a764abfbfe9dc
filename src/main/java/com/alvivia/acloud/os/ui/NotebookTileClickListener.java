package com.alvivia.acloud.os.ui;

/**
 * Notebook tile: the note directories (any code but B21).
 */
class NotebookTileClickListener extends TileClickListener {

	NotebookTileClickListener(MainActivity activity) {
		super(activity, DirectoryActivity.class, "B11");
	}
}
