/*
 * Seven callbacks, each taking an item id array, for syncing, server create, update, fetch and
 * delete, and conflict marking.
 */
package com.alvivia.acloud.os.dao;

interface FileOpsListener {
	void syncRelated(String[] itemIds);
	void updateOnServer(String[] itemIds);
	void createOnServer(String[] itemIds);
	void fetchFromServer(String[] itemIds);
	void markConflicted(String[] itemIds);
	void markDeletedConflicted(String[] itemIds);
	void deleteOnServer(String[] itemIds);
}
