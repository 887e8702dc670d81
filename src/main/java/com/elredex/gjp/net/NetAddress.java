/*
 * Holds the two remote endpoint addresses as public, non-final static strings.
 */
package com.elredex.gjp.net;

/*网络请求链接类*/
public class NetAddress {

    public static String AD_CONFIG = "http://config.example/json/conf.json";
    public static String PUSH_CONFIG = "http://api.example/api/Recommendation/getinfo";

}
