/*
 * Datum subclass whose equality adds four LinkMan string fields to Datum's check.
 */
package com.alvivia.acloud.os.models;

public class LinkMan extends Datum {
	public String userName = "";
	public String itemManItem = "";
	public String itemManFax = "";
	public String itemManMsn = "";
	public String itemManAli = "";
	public String itemManAddr = "";
	public int itemManDup;

	@Override
	public boolean equals(Object o) {
		if (super.equals(o)) {
			if (o instanceof LinkMan) {
				LinkMan linkman = (LinkMan) o;
				return (itemManFax.equals(linkman.itemManFax)
						&& itemManMsn.equals(linkman.itemManMsn)
						&& itemManAli.equals(linkman.itemManAli) && itemManAddr
							.equals(linkman.itemManAddr));
			}
			// Reached when o matches as a Datum but is not a LinkMan, so a LinkMan can equal a
			// plain Datum.
			return true;
		}
		return false;
	}
}
