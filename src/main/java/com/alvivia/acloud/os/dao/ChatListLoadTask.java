/*
 * Parses the JSON into rows of the item-user columns and inserts them through the item DAO on
 * whatever thread runs this task, printing the elapsed milliseconds to standard output.
 */
package com.alvivia.acloud.os.dao;

import com.alvivia.acloud.os.database.ItemUserColumns;
import com.alvivia.acloud.os.utils.JsonUtils;

import java.util.List;

class ChatListLoadTask implements Runnable {

	private final String json;
	final ItemDao itemDao;

	ChatListLoadTask(ItemDao itemDao, String json) {
		this.itemDao = itemDao;
		this.json = json;
	}

	@Override
	public void run() {
		long start = System.currentTimeMillis();
		List rows = JsonUtils.parseTableColumns(this.json,
				ItemUserColumns.itemUserAllColumns);
		this.itemDao.insertList(rows);
		System.out.println(new StringBuilder().append(System.currentTimeMillis()
				- start).append("-----------------3").toString());
	}
}
