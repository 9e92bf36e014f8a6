/*
 * Makes an HttpCookie storable through Java serialization by writing its fields by hand, since
 * HttpCookie itself is not Serializable. An instance built from a cookie writes that cookie. A
 * deserialized instance instead holds a rebuilt clientCookie, which getCookie prefers.
 */
package com.hihonor.crowdtestsdk.httpaccess;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.HttpCookie;

public class SerializableHttpCookie implements Serializable {

    public static final long serialVersionUID = 6374381323722046732L;

    /**
     * Transient because writeObject writes the fields manually; deserialization runs no
     * constructor here, so on a read copy this stays null.
     */
    public final transient HttpCookie cookie;

    public transient HttpCookie clientCookie;

    public SerializableHttpCookie(HttpCookie cookie) {

        this.cookie = cookie;
    }

    /**
     * Must read exactly the order writeObject writes: name, value, comment, comment URL, domain,
     * max age, path, port list, version, secure, discard. Changing either method alone breaks data
     * already stored.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {

        String name = (String) in.readObject();
        String value = (String) in.readObject();
        clientCookie = new HttpCookie(name, value);
        clientCookie.setComment((String) in.readObject());
        clientCookie.setCommentURL((String) in.readObject());
        clientCookie.setDomain((String) in.readObject());
        clientCookie.setMaxAge(in.readLong());
        clientCookie.setPath((String) in.readObject());
        clientCookie.setPortlist((String) in.readObject());
        clientCookie.setVersion(in.readInt());
        clientCookie.setSecure(in.readBoolean());
        clientCookie.setDiscard(in.readBoolean());
    }

    /**
     * Requires a non-null cookie; unset optional fields are written as null and later handed back
     * to the setters.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {

        out.writeObject(cookie.getName());
        out.writeObject(cookie.getValue());
        out.writeObject(cookie.getComment());
        out.writeObject(cookie.getCommentURL());
        out.writeObject(cookie.getDomain());
        out.writeLong(cookie.getMaxAge());
        out.writeObject(cookie.getPath());
        out.writeObject(cookie.getPortlist());
        out.writeInt(cookie.getVersion());
        out.writeBoolean(cookie.getSecure());
        out.writeBoolean(cookie.getDiscard());
    }

    /**
     * After deserialization this yields the rebuilt cookie, otherwise the one passed to the
     * constructor.
     */
    public HttpCookie getCookie() {

        HttpCookie bestCookie = cookie;
        if (clientCookie != null) {
            bestCookie = clientCookie;
        }
        return bestCookie;
    }
}
