// Stand-in for com.hihonor.framework.network.grs.requestremote.GrsResponse of the GRS SDK (not served by
// any registry): the answer of a GRS server that CallBack.onResponse hands on. The tree reads none of
// its members, so it has none.
package com.hihonor.framework.network.grs.requestremote;

public class GrsResponse {
}
