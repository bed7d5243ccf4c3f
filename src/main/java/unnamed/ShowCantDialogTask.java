package unnamed;

/**
 * Runs from a view post, outside the loader callback.
 */
final class ShowCantDialogTask implements Runnable {
	private final UploadFragment df;

	public ShowCantDialogTask(UploadFragment df) {
		this.df = df;
	}

	@Override
	public final void run() {
		// The form may have left its activity before this runs.
		if (df.getActivity() != null)
			new CantDialog().show(df.getActivity().getSupportFragmentManager(), "cant");
	}
}
