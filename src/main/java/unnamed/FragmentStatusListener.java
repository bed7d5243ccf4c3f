package unnamed;

/**
 * Implemented by the host activity; picker fragments report their status through it.
 */
public interface FragmentStatusListener {
    void onFragmentStatus(String status);
}
