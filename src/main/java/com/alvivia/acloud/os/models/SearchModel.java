/*
 * Paging state with separate page numbers and sizes for a main list and a search list; isOnSearch
 * chooses the pair for most methods. Sizes start at 10, pages at 0.
 */
package com.alvivia.acloud.os.models;

import java.io.Serializable;

public class SearchModel implements Serializable {
	private static final long serialVersionUID = -9074858494716981441L;
	private int mainPage;
	private int searchPage;
	private int loadCount = 10;
	private int loadSearchCount = 10;
	public boolean isOnSearch;

	public int getLoadCount() {
		return isOnSearch ? loadSearchCount : loadCount;
	}

	public int getMainCurPage() {
		return mainPage;
	}

	public int getNextPage() {
		// Pre-increments, so from page 0 the first call returns 1; returnCurpage steps back, e.g.
		// 3 to 2.
		return isOnSearch ? ++searchPage : ++mainPage;
	}

	public int returnCurpage() {
		return isOnSearch ? --searchPage : --mainPage;
	}

	public void searchToZero() {
		searchPage = 0;
	}

	public void setCurpage(int page) {
		if (isOnSearch) {
			searchPage = page;
		} else {
			mainPage = page;
		}
	}

	public void setLoadCount(int loadCount) {
		if (isOnSearch) {
			this.loadSearchCount = loadCount;
		} else {
			this.loadCount = loadCount;
		}

	}

	public void toZero() {
		if (isOnSearch) {
			searchPage = 0;
		} else {
			mainPage = 0;
		}

	}

}
