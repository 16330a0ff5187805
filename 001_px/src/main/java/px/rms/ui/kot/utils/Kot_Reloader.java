/*
 * Callback interface asking an implementer to reload the Kot for a table number.
 */
package px.rms.ui.kot.utils;

public interface Kot_Reloader {

	public void reloadKot(String tno);
}
