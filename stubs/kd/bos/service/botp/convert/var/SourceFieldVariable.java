// Stand-in for the kd.bos host platform: a variable that is a field of the source type.
package kd.bos.service.botp.convert.var;

public class SourceFieldVariable implements IVariableMode {
    private final String fullPropName;

    public SourceFieldVariable(String fullPropName) {
        this.fullPropName = fullPropName;
    }

    @Override
    public String getVar() {
        return fullPropName;
    }

    public String getFullPropName() {
        return fullPropName;
    }
}
