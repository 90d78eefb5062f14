// Stand-in for the kd.bos host platform: a run condition as its JSON holds it, an expression and grid filter rows.
package kd.bos.entity.botp;

import java.util.ArrayList;
import java.util.List;

public class CRCondition {
    private String expression;
    private List<FilterRow> filterRows = new ArrayList<>();

    public String getExpression() {
        return expression;
    }

    public List<FilterRow> getFilterRows() {
        return filterRows;
    }

    public static class FilterRow {
        private String fieldName;

        public String getFieldName() {
            return fieldName;
        }
    }
}
