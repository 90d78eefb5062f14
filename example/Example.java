/*
 * Fills the host's in-memory registry and rule store, then prints what the field builder and the
 * formula handle give for them. Two bill types are registered and two match rules are stored, both
 * for the payment bill, so looking up select fields succeeds for "cas_paybill" and throws a
 * KDBizException for "cas_recbill". Each formula is then evaluated against one bill row and one
 * extension row. Registering and storing must come before the builder calls, since those read the
 * shared static registry and store.
 */
import java.math.BigDecimal;
import java.util.Collections;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.entity.BillEntityType;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.exception.KDBizException;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.tmc.sar.common.builder.FormulaGetHandle;
import kd.tmc.sar.common.builder.ISingleTaskContext;
import kd.tmc.sar.common.builder.LargeFundQueryFieldBuilder;

/**
 * Runs each job of the library on the caller's part: a task context and the host's stored data.
 */
public class Example {
    public static void main(String[] args) {
        // An empty anonymous context is enough, as the interface declares no methods.
        ISingleTaskContext taskContext = new ISingleTaskContext() {
        };
        // The field list decides which condition names count as fields of the bill type; the
        // receipt bill knows only actrecamt.
        EntityMetadataCache.register(new BillEntityType("cas_paybill", "付款单", "actpayamt", "payeename", "currency"));
        EntityMetadataCache.register(new BillEntityType("cas_recbill", "收款单", "actrecamt"));
        // Replaces all stored match rules; the first is enabled and carries an expression and a
        // grid filter row, while the second is disabled.
        BusinessDataServiceHelper.store("mon_matchrules",
                rule(true, "{\"expression\":\"actpayamt >= 50000\"}", "{\"filterRows\":[{\"fieldName\":\"payeename\"}]}"),
                rule(false, "{\"expression\":\"currency == 'USD'\"}"));

        LargeFundQueryFieldBuilder paybill = LargeFundQueryFieldBuilder.getFundQureyFieldObj("paybill");
        System.out.println("paybill builder: " + paybill.getEntityName() + ", amount " + paybill.getPayAmt() + ", counterparty " + paybill.getOppUnit());
        System.out.println("paybill select list: " + LargeFundQueryFieldBuilder.getbizBillQueryFileds(paybill, paybill.getPayAmt()));
        System.out.println("cas_paybill rule fields: " + LargeFundQueryFieldBuilder.getBizBillSelectFields("cas_paybill"));
        try {
            // Both stored rules name cas_paybill, so the receipt bill has no enabled rule to read.
            LargeFundQueryFieldBuilder.getBizBillSelectFields("cas_recbill");
        } catch (KDBizException e) {
            System.out.println("cas_recbill, no enabled rule: " + e.getMessage());
        }

        DynamicObject bill = new DynamicObject();
        bill.set("actpayamt", new BigDecimal("80000"));
        DynamicObject extRow = new DynamicObject();
        extRow.set("rate", new BigDecimal("0.25"));
        // Only actpayamt is in the field map, so it is read from bill, while rate comes from
        // extRow: 80000 × 0.25 = 20000.
        Map<String, DynamicProperty> fldProperties = Collections.singletonMap("actpayamt", new DynamicProperty("actpayamt"));
        // The blank second formula names no variables and yields the default BigDecimal.ZERO.
        for (String formula : new String[]{"actpayamt * rate", " "}) {
            FormulaGetHandle<BigDecimal> handle = new FormulaGetHandle<>(taskContext, formula, BigDecimal.ZERO);
            System.out.print("formula \"" + formula + "\": " + handle.getDescription() + ", variables");
            handle.getVars().forEach(var -> System.out.print(" " + var.getVar()));
            System.out.println(", value " + handle.GetVchFldValue(fldProperties, bill, extRow));
        }
    }

    /**
     * Builds a rule row in the shape the builder reads: billtype, enable flag, and one entryentity
     * row per condition JSON under conditiondata_TAG.
     */
    private static DynamicObject rule(boolean enable, String... conditions) {
        DynamicObject rule = new DynamicObject();
        rule.set("billtype", "cas_paybill");
        rule.set("enable", enable);
        DynamicObjectCollection entries = new DynamicObjectCollection();
        for (String condition : conditions) {
            DynamicObject entry = new DynamicObject();
            entry.set("conditiondata_TAG", condition);
            entries.add(entry);
        }
        rule.set("entryentity", entries);
        return rule;
    }
}
