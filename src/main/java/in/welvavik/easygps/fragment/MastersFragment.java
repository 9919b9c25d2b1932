package in.welvavik.easygps.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import in.welvavik.easygps.databinding.FragmentMastersBinding;

/**
 * The masters page: devices, servers and commands, each in its own tab of a ViewPager.
 */
public class MastersFragment extends Fragment {

    Context context;
    FragmentMastersBinding binding;

    /** Used when the system re-creates the fragment; onCreateView then takes the attached context. */
    public MastersFragment() {
    }

    public MastersFragment(Context context) {
        this.context = context;
    }

    public static MastersFragment newInstance(Context context) {
        return new MastersFragment(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMastersBinding.inflate(inflater, container, false);
        // The context passed to the constructor is replaced by the one the fragment is attached
        // to.
        context = getContext();

        // Child fragments, since the pages live inside this fragment.
        binding.container.setAdapter(new MastersPagerAdapter(context, getChildFragmentManager()));
        binding.tabLayout.setupWithViewPager(binding.container);

        return binding.getRoot();
    }

    /**
     * Builds the three fragments once and always hands back the same instances. The tab titles
     * come from getPageTitle.
     */
    public static class MastersPagerAdapter extends FragmentPagerAdapter {

        Fragment[] fragments;
        String[] titles = {"Devices", "Servers", "Commands"};

        public MastersPagerAdapter(Context context, FragmentManager fm) {
            super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            fragments = new Fragment[]{MstDeviceFragment.newInstance(context),
                    MstServerFragment.newInstance(context), MstCmdFragment.newInstance(context)};
        }

        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
