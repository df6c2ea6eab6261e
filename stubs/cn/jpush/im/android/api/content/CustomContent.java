/*
 * Replacement in stubs/ for the JMessage IM SDK, which no registry serves (see IMService). Named string values of the app's own message kinds.
 */
package cn.jpush.im.android.api.content;

import java.util.LinkedHashMap;
import java.util.Map;

import cn.jpush.im.android.api.IMService;

public class CustomContent extends MessageContent {

    public CustomContent(IMService.Msg record) {
        super(record);
        if (record.custom == null) {
            record.custom = new LinkedHashMap<>();
        }
    }

    public String getStringValue(String key) {
        return record.custom.get(key);
    }

    public void setStringValue(String key, String value) {
        record.custom.put(key, value);
    }

    public Map<String, String> getAllStringValues() {
        return record.custom;
    }
}
