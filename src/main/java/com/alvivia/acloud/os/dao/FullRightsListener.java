/*
 * Joins RightsListener and FileOpsListener so one object handles both rights and file events.
 */
package com.alvivia.acloud.os.dao;

interface FullRightsListener extends RightsListener, FileOpsListener {
}
