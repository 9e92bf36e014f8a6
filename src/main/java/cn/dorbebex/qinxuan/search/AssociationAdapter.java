/*
 * Keeps its own list of suggestion words, replaced whole by setWords, and shows each as a padded
 * full-width TextView built in code. The listener field is read at tap time, so a listener set
 * after binding still receives taps, and without one a tap does nothing.
 */
package cn.dorbebex.qinxuan.search;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.honorchoice.basic.entity.AssociationEntity;
import com.hihonor.honorchoice.basic.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of suggested search words shown while typing; a tap hands the word to the listener.
 */
public class AssociationAdapter extends RecyclerView.Adapter<AssociationAdapter.WordHolder> {
    public interface OnItemClickListener {
        void onItemClick(String keyword);
    }

    private final Context context;
    /**
     * Changed only through setWords; a null list clears it.
     */
    private final List<AssociationEntity.SearchWord> words = new ArrayList<>();
    private OnItemClickListener listener;

    public AssociationAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setWords(List<AssociationEntity.SearchWord> newWords) {
        words.clear();
        if (newWords != null) {
            words.addAll(newWords);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public WordHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView text = new TextView(context);
        // 12 dp of padding on every side, converted to pixels for this screen.
        int padding = UIUtils.dpToPx(context, 12);
        text.setPadding(padding, padding, padding, padding);
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new WordHolder(text);
    }

    @Override
    public void onBindViewHolder(@NonNull WordHolder holder, int position) {
        // The keyword is captured at bind time, so a tap hands over the word this row was bound
        // with.
        String keyword = words.get(position).getKeyword();
        holder.text.setText(keyword);
        holder.text.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(keyword);
            }
        });
    }

    @Override
    public int getItemCount() {
        return words.size();
    }

    public static class WordHolder extends RecyclerView.ViewHolder {
        final TextView text;

        WordHolder(TextView text) {
            super(text);
            this.text = text;
        }
    }
}
