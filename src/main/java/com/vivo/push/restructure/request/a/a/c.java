package com.vivo.push.restructure.request.a.a;

import org.json.JSONException;

/**
 * An item that a {@link a} list writes as one string entry and reads back through a factory.
 */
public interface c {
    // the item's serialized form
    String a();

    // rebuilds an item from the string that a() wrote
    interface a<T extends c> {
        T a(String str) throws JSONException;
    }
}
