/*
 * Tests JsonFormat.merge on a BLE product list. With the uuid matcher interceptor, empty uuid
 * groups are dropped and a top-level field the message does not declare is skipped. Truncated JSON
 * throws ParseException even with no interceptor.
 */
package com.hihonor.magichome.datastore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.hihonor.magichome.ble_config.processor.PreSetSourceProcessor;
import com.hihonor.magichome.datastore.bean.BleProductListConfig;
import com.hihonor.magichome.datastore.utils.JsonFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonFormatTest {
    @Test
    public void uuidMatcherInterceptorDropsEmptyGroupsAndUnknownFieldsAreSkipped() throws Exception {
        BleProductListConfig.Builder config = BleProductListConfig.newBuilder();
        // The input has three groups, [a,b], [] and [c]; the interceptor drops the empty one,
        // leaving two groups, the first with two uuids and the second holding "c".
        JsonFormat.merge("{\"unknown\": {\"x\": [1, 2]}, \"bleProductList\": [{\"uuidMatcher\": [[\"a\",\"b\"],[],[\"c\"]]}]}",
            config, PreSetSourceProcessor.getUuidMatcherInterceptor());
        BleProductListConfig.Ble_product_list product = config.build().getBleProductList(0);
        assertEquals(2, product.getUuidMatcherCount());
        assertEquals(2, product.getUuidMatcher(0).getUuidCount());
        assertEquals("c", product.getUuidMatcher(1).getUuid(0));
    }

    @Test
    public void malformedJsonThrowsParseException() {
        // The array is never closed, so parsing runs out of input.
        assertThrows(JsonFormat.ParseException.class,
            () -> JsonFormat.merge("{\"bleProductList\": [", BleProductListConfig.newBuilder(), null));
    }
}
