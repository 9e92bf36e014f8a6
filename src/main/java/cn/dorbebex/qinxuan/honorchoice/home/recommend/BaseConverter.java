/*
 * Collects server responses and other values into two maps keyed mostly by runtime class, so a
 * converter subclass can look them up later and build its output. It uses a self-typed generic so
 * chained add calls return the subclass type.
 */
package cn.dorbebex.qinxuan.honorchoice.home.recommend;

import com.hihonor.honorchoice.basic.entity.BaseMcpResp;

import java.util.HashMap;
import java.util.Map;

public class BaseConverter<R extends BaseConverter> {
    public final Map<Object, BaseMcpResp> responses = new HashMap<>();
    public final Map<Object, Object> values = new HashMap<>();
    public final R self;

    public BaseConverter() {
        // Unchecked cast that supports chaining; it matches only when R is the subclass's own
        // type, as in HomeModulesConverter.
        self = (R) this;
    }

    public R addResponse(BaseMcpResp resp) {
        if (resp == null) {
            return self;
        }
        // The key is the exact runtime class, so a later getResponse(Foo.class) finds it only if
        // resp is a Foo and not a subclass of Foo. A second response of the same class replaces
        // the first.
        return addResponseFor(resp.getClass(), resp);
    }

    public R addResponseFor(Object responseKey, BaseMcpResp resp) {
        if (resp != null) {
            responses.put(responseKey, resp);
        }
        return self;
    }

    public R addValue(Object value) {
        if (value == null) {
            return self;
        }
        values.put(value.getClass(), value);
        return self;
    }

    public <T extends BaseMcpResp> T getResponse(Class<? extends BaseMcpResp> clazz) {
        return getResponseOrDefault(clazz, null);
    }

    public <T extends BaseMcpResp> T getResponseOrDefault(Class<? extends BaseMcpResp> clazz, T defaultResp) {
        BaseMcpResp resp = responses.get(clazz);
        // A stored response whose isSuccess() is false is treated as absent. The unchecked cast
        // leaves the caller to ask for the class that was stored.
        if (resp == null || !resp.isSuccess()) {
            return defaultResp;
        }
        return (T) resp;
    }

    public Object getValue(Class<? extends Object> clazz) {
        return values.get(clazz);
    }

}
