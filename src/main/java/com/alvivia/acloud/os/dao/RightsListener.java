/*
 * Four callbacks, each taking a raw List of rights: view, open, edit and admin.
 */
package com.alvivia.acloud.os.dao;

import java.util.List;

interface RightsListener {
	void applyViewRights(List rights);
	void applyOpenRights(List rights);
	void applyEditRights(List rights);
	void applyAdminRights(List rights);
}
