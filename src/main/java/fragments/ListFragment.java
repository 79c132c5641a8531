package fragments;

import androidx.fragment.app.Fragment;

/**
 * The plain fragment held in the list screen's container.
 */
public class ListFragment extends Fragment {
}
