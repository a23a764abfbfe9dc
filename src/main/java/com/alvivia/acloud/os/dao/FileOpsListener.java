package com.alvivia.acloud.os.dao;

interface FileOpsListener {
	void openFiles(String[] checked);
	void shareFiles(String[] checked);
	void moveFiles(String[] checked);
	void deleteFiles(String[] checked);
	void renameFiles(String[] checked);
	void restoreFiles(String[] checked);
	void copyFiles(String[] checked);
}
