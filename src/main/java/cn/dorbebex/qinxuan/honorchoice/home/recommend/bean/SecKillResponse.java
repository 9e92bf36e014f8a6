package cn.dorbebex.qinxuan.honorchoice.home.recommend.bean;

import java.util.Date;
import java.util.List;

import cn.dorbebex.qinxuan.honorchoice.home.bean.Product;
import cn.dorbebex.qinxuan.honorchoice.home.bean.ServerTimeBean;

/**
 * The flash-sale session of the home page.
 */
public class SecKillResponse {

    public static class SecKillItem {
        /** The count-down kind of the session. */
        public int type;
        public Date startTime;
        public Date endTime;
        public List<Product> products;

        /**
         * A session has its time span and at least one product.
         */
        public boolean isValid() {
            return startTime != null && endTime != null && products != null && !products.isEmpty()
                    && endTime.after(startTime);
        }

        /**
         * The session has not ended at the server's time.
         */
        public boolean isValid(ServerTimeBean serverTimeBean) {
            long now = serverTimeBean == null ? System.currentTimeMillis() : serverTimeBean.getNowTime();
            return isValid() && now < endTime.getTime();
        }
    }
}
