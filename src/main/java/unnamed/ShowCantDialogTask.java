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
		new CantDialog().show(df.getActivity().getSupportFragmentManager(), "cant");
	}
}
