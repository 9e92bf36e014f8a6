package com.dorbebex.kidswatch.app.business.album.adapter;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import com.dorbebex.kidswatch.app.business.album.WatchAlbumHelper;
import com.dorbebex.kidswatch.app.business.album.bean.WatchAlbumPhotoBean;
import com.dorbebex.kidswatch.app.business.album.loadmore.ViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The album page's photo list: day headers and photos come in pages; the photos shown (also
 * kept for the preview) follow every page, and the list asks for the next page when its end is
 * shown, until a short page ends the album.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchAlbumPhotoAdapterTest {
    private static WatchAlbumPhotoBean bean(int type, int id, String day) {
        WatchAlbumPhotoBean bean = new WatchAlbumPhotoBean();
        bean.setDataType(type);
        bean.setId(id);
        bean.setCreateTime(day);
        bean.setUrl("file:///photo" + id + ".jpg");
        return bean;
    }

    private static List<Integer> ids(List<WatchAlbumPhotoBean> list) {
        List<Integer> ids = new ArrayList<>();
        for (WatchAlbumPhotoBean bean : list) {
            ids.add(bean.getId());
        }
        return ids;
    }

    /** Binds the row at the end of the list, as scrolling to it does; returns how often a page was asked for. */
    private static int showEnd(WatchAlbumPhotoAdapter adapter, int[] asked) {
        int end = adapter.getItemCount() - 1;
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        ViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(end));
        adapter.bindViewHolder(holder, end);
        return asked[0];
    }

    @Test
    public void pagesOfPhotosAreShownAndTheEndAsksForTheNextPage() {
        int head = WatchAlbumPhotoAdapter.HEAD_TYPE;
        int body = WatchAlbumPhotoAdapter.BODY_TYPE;
        WatchAlbumPhotoAdapter adapter = new WatchAlbumPhotoAdapter(RuntimeEnvironment.getApplication(), null);
        adapter.setPageSize(3);
        int[] asked = {0};
        adapter.setOnLoadMoreListener(isRetry -> asked[0]++);

        adapter.setNewData(Arrays.asList(bean(head, 0, "20240501"), bean(body, 1, "20240501"),
                bean(body, 2, "20240501")));
        assertEquals(Arrays.asList(1, 2), ids(adapter.getShowList()));
        assertEquals(Arrays.asList(1, 2), ids(WatchAlbumHelper.getInstance().getShowAlbumList()));
        assertEquals(1, showEnd(adapter, asked));
        // While that page loads, showing the end again asks for nothing more.
        assertEquals(1, showEnd(adapter, asked));

        adapter.setLoadMoreData(Arrays.asList(bean(body, 3, "20240501"), bean(head, 0, "20240430"),
                bean(body, 4, "20240430")));
        assertEquals(Arrays.asList(1, 2, 3, 4), ids(adapter.getShowList()));
        assertEquals(2, showEnd(adapter, asked));

        // A short page is the album's last one.
        adapter.setLoadMoreData(Arrays.asList(bean(body, 5, "20240430")));
        assertEquals(Arrays.asList(1, 2, 3, 4, 5), ids(adapter.getShowList()));
        assertEquals(2, showEnd(adapter, asked));
    }
}
