/*
 * Callbacks that take the generated id or the changed-row count from DbUpdater.
 */
package app.db.query;

public interface OnUpdate {

    public interface OnExecuteID {

        public void onExecute(long id);
    }

    public interface OnExecuteRow {

        public void onExecute(int rows);
    }
}
