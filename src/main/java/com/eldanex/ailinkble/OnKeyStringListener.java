/*
 * Callback interface for receiving a key string from AiLinkPwdUtil.
 */
package com.eldanex.ailinkble;

public interface OnKeyStringListener {
    void onAilinkKey(String key);
}
