package unnamed;

/**
 * Runs from a view post, outside the loader callback.
 */
final class ShowCantDialogTask implements Runnable {
	private final UploadFragment fragment;

	public ShowCantDialogTask(UploadFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		// The form may have left its activity before this runs.
		if (fragment.getActivity() != null)
			new CantDialog().show(fragment.getActivity().getSupportFragmentManager(), "cant");
	}
}
