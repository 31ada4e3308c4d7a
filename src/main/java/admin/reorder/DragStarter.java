package admin.reorder;

import android.support.v7.widget.RecyclerView;

/**
 * Lets the adapter start a drag through the host's touch helper without holding a reference to it.
 */
public interface DragStarter {

    //Invoked by the adapter when the drag handle is touched
    void startDrag(RecyclerView.ViewHolder viewHolder);
    }
