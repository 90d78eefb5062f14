// Stand-in for the kd.bos host platform: a conversion context.
package kd.bos.service.botp.convert;

import kd.bos.entity.MainEntityType;

public class ConvertContext {
    private MainEntityType sourceMainType;

    public MainEntityType getSourceMainType() {
        return sourceMainType;
    }

    public void setSourceMainType(MainEntityType sourceMainType) {
        this.sourceMainType = sourceMainType;
    }
}
