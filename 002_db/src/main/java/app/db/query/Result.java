/*
 * Collects the model's @Column setters by upper-cased name. For each row it then creates a model
 * with the no-argument constructor and calls the setter of each matching column with a converted
 * value. The ResultSet must be set, by the constructor or by setResult, before build, and build
 * moves its cursor to the end.
 */
package app.db.query;

import app.db.schema.Column;

import java.lang.reflect.Method;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Maps each row of a ResultSet to a model: every column goes to the setter whose
 * {@link Column} names it; columns without a setter are skipped. A row that can't be read
 * fails the whole build (IllegalStateException) rather than leaving a partial list.
 */
public class Result<T> {

    public Result(Class<T> type) {
        this.type = type;
    }

    public Result(Class<T> type, ResultSet rs) {
        this.type = type;
        this.rs = rs;
    }

    public Result<T> setResult(ResultSet rs) {
        this.rs = rs;
        return this;
    }

    public Result<T> build() {
        list = new ArrayList<>();
        Map<String, Method> setters = new HashMap<>();
        for (Method m : type.getMethods()) {
            Column c = m.getAnnotation(Column.class);
            if (c != null && m.getParameterCount() == 1) {
                // Upper-casing the key makes the match with column labels case-insensitive; if two
                // setters name one column, only one stays in the map.
                setters.put(c.name().toUpperCase(), m);
            }
        }
        try {
            ResultSetMetaData md = rs.getMetaData();
            while (rs.next()) {
                T model = newModel();
                for (int i = 1; i <= md.getColumnCount(); i++) {
                    // The label is used rather than the name, so a column renamed with AS reaches
                    // the setter of that alias.
                    Method m = setters.get(md.getColumnLabel(i).toUpperCase());
                    if (m != null) {
                        m.invoke(model, convert(rs.getObject(i), m.getParameterTypes()[0]));
                    }
                }
                list.add(model);
            }
        } catch (SQLException | ReflectiveOperationException ex) {
            throw new IllegalStateException("Rows could not be read: " + ex, ex);
        }
        return this;
    }

    private static Object convert(Object v, Class<?> to) {
        if (to == String.class) {
            // Null becomes the empty string, so String properties are never set to null.
            return v == null ? "" : v.toString();
        }
        if (to == boolean.class || to == Boolean.class) {
            // Only a Boolean true or the text YES, Y or TRUE in any case gives true; null, N and
            // even the text 1 give false.
            return v != null && (v instanceof Boolean ? (Boolean) v : "YES".equalsIgnoreCase(v.toString()) || "Y".equalsIgnoreCase(v.toString()) || "true".equalsIgnoreCase(v.toString()));
        }
        // Null becomes 0 and other text is parsed as a double, so 12.9 reaches an int setter as
        // 12. Text that is not a number throws NumberFormatException, which build's catch does not
        // turn into IllegalStateException.
        Number n = v == null ? 0 : v instanceof Number ? (Number) v : Double.valueOf(v.toString());
        if (to == long.class || to == Long.class) {
            return n.longValue();
        }
        if (to == int.class || to == Integer.class) {
            return n.intValue();
        }
        if (to == float.class || to == Float.class) {
            return n.floatValue();
        }
        return n.doubleValue();
    }

    private T newModel() {
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException(ex);
        }
    }

    public ArrayList<T> getList() {
        return list;
    }

    public T getModel() {
        // With no rows a new empty model is returned, so callers never get null.
        return list.isEmpty() ? newModel() : list.get(0);
    }

    Class<T> type;
    ResultSet rs;
    ArrayList<T> list = new ArrayList<>();
}
