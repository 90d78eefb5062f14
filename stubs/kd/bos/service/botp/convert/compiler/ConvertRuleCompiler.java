// Stand-in for the kd.bos host platform: compiles a rule's run condition and keeps it.
package kd.bos.service.botp.convert.compiler;

import kd.bos.service.botp.convert.SingleRuleContext;

public class ConvertRuleCompiler {
    private final SingleRuleContext ruleContext;
    private CRConditionCompiler ruleCondCompiler;

    public ConvertRuleCompiler(SingleRuleContext ruleContext) {
        this.ruleContext = ruleContext;
    }

    public CRConditionCompiler compileRunCondition() {
        ruleCondCompiler = new CRConditionCompiler(ruleContext.getRule().getRunCondition(), ruleContext.getContext().getSourceMainType());
        return ruleCondCompiler;
    }

    public CRConditionCompiler getRuleCondCompiler() {
        return ruleCondCompiler;
    }
}
