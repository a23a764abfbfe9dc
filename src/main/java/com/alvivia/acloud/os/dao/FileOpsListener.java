package com.alvivia.acloud.os.dao;

interface FileOpsListener {
	void openFiles(String[] itemIds);
	void shareFiles(String[] itemIds);
	void moveFiles(String[] itemIds);
	void deleteFiles(String[] itemIds);
	void renameFiles(String[] itemIds);
	void restoreFiles(String[] itemIds);
	void copyFiles(String[] itemIds);
}
