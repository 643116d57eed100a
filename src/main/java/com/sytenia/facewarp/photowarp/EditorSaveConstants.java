/*
 * Two int codes that name which bitmap to restore: the saved one or the preview.
 */
package com.sytenia.facewarp.photowarp;

public class EditorSaveConstants {
	public static final int RESTORE_SAVED_BITMAP = 0;
	public static final int RESTORE_PREVIEW_BITMAP = 1;

}
