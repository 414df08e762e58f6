// Stand-in for the analytics SDK's listener of online configuration updates.
package com.umeng.analytics.d;

import com.umeng.analytics.c.h;

public interface l {
    void a(h.a_2 envelope);
}
