// Stand-in for the analytics SDK's stored record.
package com.umeng.analytics.a.b;

public class a_2 {
}
