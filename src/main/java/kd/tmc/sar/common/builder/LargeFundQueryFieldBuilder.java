/*
 * Maps each supported source bill type to the names of its organisation, date, bank account,
 * currency, amount, counterparty, source number, status and remark fields, and builds select-field
 * strings for querying those bills. getFundQureyFieldObj picks the mapping and
 * getbizBillQueryFileds joins its names into one list. getBizBillSelectFields loads the enabled
 * matching rule for a bill type, compiles each rule entry's condition with the conversion-rule
 * compiler and collects the source fields those conditions read. The static methods share no
 * state; instances only carry field names.
 */
package kd.tmc.sar.common.builder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.BillEntityType;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.botp.CRCondition;
import kd.bos.entity.botp.ConvertRuleElement;
import kd.bos.exception.KDBizException;
import kd.bos.orm.query.QFilter;
import kd.bos.service.botp.convert.ConvertContext;
import kd.bos.service.botp.convert.SingleRuleContext;
import kd.bos.service.botp.convert.compiler.CRConditionCompiler;
import kd.bos.service.botp.convert.compiler.ConvertRuleCompiler;
import kd.bos.service.botp.convert.getvaluemode.IGetValueMode;
import kd.bos.service.botp.convert.var.IVariableMode;
import kd.bos.service.botp.convert.var.SourceFieldVariable;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.MetadataServiceHelper;
import kd.tmc.fbp.common.util.EmptyUtil;

public class LargeFundQueryFieldBuilder {
    //单据实体
    private String entityName;
    //单据财务组织字段id
    private String org;
    //交易日期
    private String tradeDate;
    //银行账户
    private String acctBank;
    //币别
    private String currency;
    //结果数据金额
    private String resultAmt;
    //付方金额
    private String payAmt;
    //收方金额
    private String recAmt;
    //往来单位类型字段
    private String oppUnitType;
    //往来单位字段
    private String oppUnit;
    //源头单据字段id
    private String srcbillno;
    //单据状态字段id
    private String billStatus;
    //说明字段
    private String remark;

    /**
     * Properties loaded for a matching rule; an entry's conditiondata_TAG holds the JSON text that
     * getBizBillSelectFields turns into a condition.
     */
    private static final String FUNDUSE_MATCH_SET = "id,number,name,deffunduse,billtype,entryentity,entryentity.condition,entryentity.funduse,entryentity.conditiondata,entryentity.conditiondata_TAG";

    /**
     * 查询用的字段构造类
     *
     * @param resource
     * @return
     */
    public static LargeFundQueryFieldBuilder getFundQureyFieldObj(String resource) {
        // A null resource throws NullPointerException from the string switch, and any unlisted
        // value yields an instance whose fields are all null. Arguments follow constructor order,
        // so the sixth and seventh names become payAmt and recAmt: transdetail puts debitamount in
        // payAmt, bankjournal puts creditamount there, and the receipt and payment bills use one
        // amount field for both.
        switch (resource) {
            case "transdetail":
                return new LargeFundQueryFieldBuilder("bei_transdetail", "company", "bizdate", "accountbank", "currency", "debitamount", "creditamount", "", "oppunit", "billno", "billstatus", "description");
            case "bankjournal":
                return new LargeFundQueryFieldBuilder("cas_bankjournal", "org", "bookdate", "accountbank", "currency", "creditamount", "debitamount", "", "oppunit", "sourcebillnumber", "billstatus", "description");
            case "recbill":
                // Only the receipt and payment bills name a counterparty type field; the other two
                // pass an empty string there.
                return new LargeFundQueryFieldBuilder("cas_recbill", "org", "bizdate", "accountbank", "currency", "actrecamt", "actrecamt", "payertype", "payername", "billno", "billstatus", "txt_description");
            case "paybill":
                return new LargeFundQueryFieldBuilder("cas_paybill", "org", "paydate", "payeracctbank", "currency", "actpayamt", "actpayamt", "payeetype", "payeename", "billno", "billstatus", "description");
            default:
                return new LargeFundQueryFieldBuilder();
        }
    }

    /**
     * Builds the list in fixed order with amtFields inserted verbatim after currency, so it may
     * hold several comma-separated names; for the recbill mapping and amtFields actrecamt the
     * result is
     * id,org,bizdate,accountbank,currency,actrecamt,payername,billno,billstatus,txt_description,payertype.
     */
    public static String getbizBillQueryFileds(LargeFundQueryFieldBuilder fundQureyFieldObj, String amtFields) {
        StringBuilder sb = new StringBuilder();
        sb.append("id").append(",").append(fundQureyFieldObj.getOrg()).append(",").append(fundQureyFieldObj.getTradeDate()).append(",")
                .append(fundQureyFieldObj.getAcctBank()).append(",").append(fundQureyFieldObj.getCurrency()).append(",").append(amtFields).append(",")
                .append(fundQureyFieldObj.getOppUnit()).append(",").append(fundQureyFieldObj.getSrcbillno()).append(",")
                .append(fundQureyFieldObj.getBillStatus()).append(",").append(fundQureyFieldObj.getRemark());
        // The counterparty type goes last, and only when EmptyUtil.isNoEmpty accepts it.
        if (EmptyUtil.isNoEmpty(fundQureyFieldObj.getOppUnitType())) {
            sb.append(",").append(fundQureyFieldObj.getOppUnitType());
        }
        return sb.toString();
    }

    /**
     * Throws KDBizException through getMatchingRule when the bill type has no enabled rule. Each
     * rule entry is compiled separately and fields from all entries merge in a HashSet, so
     * duplicates collapse and the joined order is not fixed.
     */
    public static String getBizBillSelectFields(String entityName) {
        DynamicObject matchingRule = getMatchingRule(entityName);
        DynamicObjectCollection ruleEntrys = matchingRule.getDynamicObjectCollection("entryentity");
        HashSet<String> res = new HashSet<>();
        for (DynamicObject ruleEntry : ruleEntrys) { // 一条条规则处理
            String filterStr = ruleEntry.getString("conditiondata_TAG");
            // The condition is rebuilt from the JSON text in conditiondata_TAG, not from the
            // condition column.
            CRCondition conditionObj = SerializationUtils.fromJsonString(filterStr, CRCondition.class); // 序列化转条件对象
            BillEntityType srcMainType = (BillEntityType) EntityMetadataCache.getDataEntityType(entityName);
            // A conversion rule is built only to carry this run condition, with the source entity
            // type set on the context, so the compiler can resolve the condition's variables
            // against the bill's metadata.
            ConvertRuleElement rule = new ConvertRuleElement();
            rule.setRunCondition(conditionObj);

            ConvertContext context = new ConvertContext();
            SingleRuleContext ruleContext = new SingleRuleContext();
            context.setSourceMainType(srcMainType);
            ruleContext.setContext(context);
            ruleContext.setRule(rule);

            ConvertRuleCompiler ruleCompiler = new ConvertRuleCompiler(ruleContext);
            // The grid-filter executor below is reached through ruleContext.getRuleCompiler(), so
            // the compiler must be registered here first.
            ruleContext.setRuleCompiler(ruleCompiler);
            Map<String, String> fieldAlias = new HashMap<>();
            List<String> selectFields = new ArrayList<>();
            String pkFieldName = srcMainType.getPrimaryKey().getName();
            // Seeding the alias map with the primary key makes addSourceFields skip a variable
            // named like the key, which is added explicitly; since every entry adds the key, the
            // result falls back to id only when the rule has no entries.
            fieldAlias.put(pkFieldName, pkFieldName);
            selectFields.add(pkFieldName);
            CRConditionCompiler runCondCompiler = ruleCompiler.compileRunCondition();
            IGetValueMode expressExecutor = runCondCompiler.getExpressionExecuter();
            IGetValueMode gridFilterExecutor = ruleContext.getRuleCompiler().getRuleCondCompiler().getGridFilterExecuter();
            // Variables come from both the run-condition expression and the grid filter; a field
            // used by both lands twice in selectFields, which res then collapses.
            addSourceFields(expressExecutor.getVars(), selectFields, fieldAlias);
            addSourceFields(gridFilterExecutor.getVars(), selectFields, fieldAlias);
            res.addAll(selectFields);
        }

        // 满足单据取数筛选的规则为空，只取id
        return res.isEmpty() ? "id" : StringUtils.join(res.toArray(), ",");
    }

    /**
     * Adds the full property name of each source-field variable, skipping other variable kinds and
     * any whose variable name is a key of fieldAlias; fieldAlias is only read here, never updated.
     */
    private static void addSourceFields(List<IVariableMode> vars, List<String> selectFldStrings, Map<String, String> fieldAlias) {
        for (IVariableMode var : vars) {
            if (var instanceof SourceFieldVariable && !fieldAlias.containsKey(var.getVar())) {
                SourceFieldVariable srcField = (SourceFieldVariable) var;
                selectFldStrings.add(srcField.getFullPropName());
            }
        }
    }

    /**
     * 获取匹配规则
     *
     * @param dealBizType
     * @return
     */
    private static DynamicObject getMatchingRule(String dealBizType) {
        // Only enabled rules whose billtype equals the given bill type are considered.
        QFilter filter = new QFilter("billtype", "=", dealBizType).and("enable", "=", true);

        DynamicObject[] rules = BusinessDataServiceHelper.load(
                "mon_matchrules",
                LargeFundQueryFieldBuilder.FUNDUSE_MATCH_SET,
                new QFilter[]{filter});

        // The bill's display name is looked up only to build the error message.
        if (rules.length == 0) {
            MainEntityType dataEntityType = MetadataServiceHelper.getDataEntityType(dealBizType);
            String name = dataEntityType.getDisplayName().getLocaleValue();
            throw new KDBizException(String.format(
                    ResManager.loadKDString("查询大额资金用途匹配规则失败,请维护单据类型:%1$s的匹配规则。", "LargeFundUseMatchHelper_0", "tmc-sar-common", new Object[0])
                    , name));
        }

        // When several enabled rules match, whichever the load returns first is used.
        return rules[0];
    }

    public LargeFundQueryFieldBuilder() {
    }

    /**
     * Field names are stored as given; resultAmt is set to the literal resultAmt here, while the
     * no-argument constructor leaves every field null.
     */
    public LargeFundQueryFieldBuilder(String entityName, String org, String tradeDate, String acctBank, String currency, String payAmt, String recAmt, String oppUnitType, String oppUnit, String srcbillno, String billStatus, String remark) {
        this.entityName = entityName;
        this.org = org;
        this.tradeDate = tradeDate;
        this.acctBank = acctBank;
        this.currency = currency;
        this.payAmt = payAmt;
        this.recAmt = recAmt;
        this.oppUnitType = oppUnitType;
        this.oppUnit = oppUnit;
        this.srcbillno = srcbillno;
        this.billStatus = billStatus;
        this.remark = remark;
        this.resultAmt = "resultAmt";
    }

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public String getOrg() {
        return org;
    }

    public void setOrg(String org) {
        this.org = org;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    public String getAcctBank() {
        return acctBank;
    }

    public void setAcctBank(String acctBank) {
        this.acctBank = acctBank;
    }

    public String getBillStatus() {
        return billStatus;
    }

    public void setBillStatus(String billStatus) {
        this.billStatus = billStatus;
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getPayAmt() {
        return payAmt;
    }

    public void setPayAmt(String payAmt) {
        this.payAmt = payAmt;
    }

    public String getRecAmt() {
        return recAmt;
    }

    public void setRecAmt(String recAmt) {
        this.recAmt = recAmt;
    }

    public String getOppUnitType() {
        return oppUnitType;
    }

    public void setOppUnitType(String oppUnitType) {
        this.oppUnitType = oppUnitType;
    }

    public String getOppUnit() {
        return oppUnit;
    }

    public void setOppUnit(String oppUnit) {
        this.oppUnit = oppUnit;
    }

    public String getSrcbillno() {
        return srcbillno;
    }

    public void setSrcbillno(String srcbillno) {
        this.srcbillno = srcbillno;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Not read by any of the static query builders in this class.
     */
    public String getResultAmt() {
        return resultAmt;
    }

    public void setResultAmt(String resultAmt) {
        this.resultAmt = resultAmt;
    }
}
