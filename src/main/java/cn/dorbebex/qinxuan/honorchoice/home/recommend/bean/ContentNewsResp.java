/*
 * Maps a response whose contentNewsList JSON array is read by Gson into ContentNews items, each
 * carrying cid, title and url, on top of the fields inherited from BaseMcpResp.
 */
package cn.dorbebex.qinxuan.honorchoice.home.recommend.bean;

import com.google.gson.annotations.SerializedName;
import com.hihonor.honorchoice.basic.entity.BaseMcpResp;

import java.util.List;

public class ContentNewsResp extends BaseMcpResp {
    @SerializedName("contentNewsList")
    private List<ContentNews> contentNewsList;

    public List<ContentNews> getContentNewsList() {
        // Returns the list as stored; it is null when the JSON had no contentNewsList key.
        return contentNewsList;
    }

    public void setContentNewsList(List<ContentNews> contentNewsList) {
        this.contentNewsList = contentNewsList;
    }

    /**
     * Being a non-static inner class, each ContentNews holds a reference to an enclosing
     * ContentNewsResp, so code outside must write outer.new ContentNews() to build one.
     */
    public class ContentNews {
        @SerializedName("cid")
        private String cid;
        @SerializedName("title")
        private String title;
        @SerializedName("url")
        private String url;

        public String getCid() {
            return cid;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

    }
}
