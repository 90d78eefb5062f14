/*
 * Checks the fund query field builder against the in-memory host: the field names per source, the
 * select list for a bill, and the fields read from a bill type's match rules. The bill type is
 * registered once before all tests, and each rule test replaces the stored rules itself, so no
 * test depends on another running first.
 */
package kd.tmc.sar.common.builder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.BeforeClass;
import org.junit.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.BillEntityType;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.exception.KDBizException;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class LargeFundQueryFieldBuilderTest {

    @BeforeClass
    public static void registerPaybill() {
        // findProperty on this type decides which condition names are bill fields, so remark is
        // not one.
        EntityMetadataCache.register(new BillEntityType("cas_paybill", "付款单", "actpayamt", "payeename", "currency"));
    }

    /**
     * Builds a rule row as the builder reads it: the payment bill type, an enable flag, and one
     * entry per condition JSON.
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

    @Test
    public void fundQueryFieldObjMapsEachSource() {
        LargeFundQueryFieldBuilder paybill = LargeFundQueryFieldBuilder.getFundQureyFieldObj("paybill");
        assertEquals("cas_paybill", paybill.getEntityName());
        assertEquals("payeetype", paybill.getOppUnitType());
        assertEquals("resultAmt", paybill.getResultAmt());
        // The bank journal source swaps sides: the pay amount is creditamount and the receive
        // amount is debitamount.
        LargeFundQueryFieldBuilder bankjournal = LargeFundQueryFieldBuilder.getFundQureyFieldObj("bankjournal");
        assertEquals("creditamount", bankjournal.getPayAmt());
        assertEquals("debitamount", bankjournal.getRecAmt());
        // An unknown source key still gives a builder, with null names.
        LargeFundQueryFieldBuilder unknown = LargeFundQueryFieldBuilder.getFundQureyFieldObj("other");
        assertNull(unknown.getEntityName());
        assertNull(unknown.getResultAmt());
    }

    @Test
    public void bizBillQueryFieldsAppendCounterpartyTypeOnlyWhenSet() {
        // For paybill, the counterparty type field payeetype is appended after description.
        assertEquals("id,org,paydate,payeracctbank,currency,actpayamt,payeename,billno,billstatus,description,payeetype",
                LargeFundQueryFieldBuilder.getbizBillQueryFileds(LargeFundQueryFieldBuilder.getFundQureyFieldObj("paybill"), "actpayamt"));
        // The transaction detail source has no counterparty type, so the list ends at description.
        assertEquals("id,company,bizdate,accountbank,currency,debitamount,oppunit,billno,billstatus,description",
                LargeFundQueryFieldBuilder.getbizBillQueryFileds(LargeFundQueryFieldBuilder.getFundQureyFieldObj("transdetail"), "debitamount"));
    }

    @Test
    public void bizBillSelectFieldsReadsOnlyTheEnabledRule() {
        // remark is not a field of the type, and the disabled rule's currency is not read.
        BusinessDataServiceHelper.store("mon_matchrules",
                rule(false, "{\"expression\":\"currency == 'CNY'\"}"),
                rule(true, "{\"expression\":\"actpayamt > 100 && remark == 'x'\"}",
                        "{\"filterRows\":[{\"fieldName\":\"payeename\"},{\"fieldName\":\"id\"}]}"));
        String fields = LargeFundQueryFieldBuilder.getBizBillSelectFields("cas_paybill");
        // Compared as sets, so neither order nor repeats are checked.
        assertEquals(new HashSet<>(Arrays.asList("id", "actpayamt", "payeename")), new HashSet<>(Arrays.asList(fields.split(","))));
    }

    @Test
    public void bizBillSelectFieldsThrowsWithoutEnabledRule() {
        // Only a disabled rule is stored, replacing earlier rows, so the payment bill has no
        // enabled rule.
        BusinessDataServiceHelper.store("mon_matchrules", rule(false, "{\"expression\":\"actpayamt > 0\"}"));
        try {
            LargeFundQueryFieldBuilder.getBizBillSelectFields("cas_paybill");
            fail();
        } catch (KDBizException e) {
            // The message names the bill by its registered display name, 付款单.
            assertTrue(e.getMessage(), e.getMessage().contains("单据类型:付款单的匹配规则"));
        }
    }
}
