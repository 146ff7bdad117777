/*
 * Supplies a three-page FragmentStateAdapter: the framework asks createFragment for a position on
 * demand, and each fragment created is also recorded under its position.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.callevex.resea.main.BaseMainTabFragment;
import com.lannotia.ropzlnblvknesea.mopzlnblvknore.MoreTaskFragment;
import com.lannotia.ropzlnblvknesea.ropzlnblvkndm.MainRdmFragment;
import com.callevex.resea.task.UserTaskFragment;

import java.util.HashMap;

public class MainPagerAdapter extends FragmentStateAdapter {

    /**
     * A later call for the same position replaces the stored fragment.
     */
    private final HashMap<Integer, Fragment> fragments = new HashMap<>();

    public MainPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        BaseMainTabFragment fragment = null;
        // Cases 0 to 2 match getItemCount; any other position creates nothing and stores nothing.
        switch (position) {
            case 0:
                fragment = new MoreTaskFragment();
                break;
            case 1:
                fragment = new UserTaskFragment();
                break;
            case 2:
                fragment = new MainRdmFragment();
                break;

        }
        if(fragment!=null){
            fragments.put(position, fragment);
        }
        return fragment;
    }

    @Override
    public int getItemCount() {
        return 3;
    }
}
