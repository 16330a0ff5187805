/*
 * Callback interface through which a table name is handed to an implementer.
 */
package px.rms.ui.kot.utils;

public interface Kot_Observer {

	public void setData(String tname);
}
