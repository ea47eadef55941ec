import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Drives the screens as a user does: every step runs on the event thread, and the tests wait
 * for the events that a step queues.
 */
class Gui {

	static void edt(Runnable step) throws Exception {
		SwingUtilities.invokeAndWait(step);
	}

	static <T> T edt(Callable<T> step) throws Exception {
		AtomicReference<T> result = new AtomicReference<T>();
		edt(() -> {
			try {
				result.set(step.call());
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		return result.get();
	}

	/** Waits until the events queued so far have run. */
	static void flush() throws Exception {
		edt(() -> { });
		edt(() -> { });
	}

	static void click(AbstractButton button) throws Exception {
		edt(() -> button.doClick());
		flush();
	}

	static <T extends Component> List<T> all(Container c, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component child : c.getComponents()) {
			if (type.isInstance(child))
				found.add(type.cast(child));
			if (child instanceof Container)
				found.addAll(all((Container) child, type));
		}
		return found;
	}

	static AbstractButton button(Container c, String text) {
		for (AbstractButton b : all(c, AbstractButton.class))
			if (text.equals(b.getText()))
				return b;
		throw new AssertionError("no button " + text);
	}

	/** The showing frame that holds a button with this text, or null. */
	static JFrame showing(String buttonText) {
		for (Window w : Window.getWindows())
			if (w instanceof JFrame && w.isShowing()) {
				for (AbstractButton b : all(((JFrame) w).getContentPane(), AbstractButton.class))
					if (buttonText.equals(b.getText()))
						return (JFrame) w;
			}
		return null;
	}

	/** Runs a step that opens a modal dialog, and returns the dialog's message once it shows. */
	static String answerDialog(Runnable step) throws Exception {
		SwingUtilities.invokeLater(step);
		for (int i = 0; i < 200; i++) {
			Thread.sleep(50);
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing()) {
					String message = edt(() -> String.valueOf(all((JDialog) w, JOptionPane.class).get(0).getMessage()));
					edt(() -> w.dispose());
					flush();
					return message;
				}
		}
		throw new AssertionError("no dialog");
	}

	/** A lone intersection, built and shown as SingleIntersection.main does. */
	static SingleIntersection intersection() throws Exception {
		return edt(() -> {
			SingleIntersection s = new SingleIntersection();
			Method create = SingleIntersection.class.getDeclaredMethod("createAndShowGUI");
			create.setAccessible(true);
			create.invoke(s);
			s.frame.setVisible(true);
			return s;
		});
	}

	static void disposeAll() throws Exception {
		edt(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
		});
	}

	/** A file chooser whose open and save dialogs return at once with the given file. */
	static class Chooser extends JFileChooser {
		private static final long serialVersionUID = 1L;

		Chooser(File file) {
			setSelectedFile(file);
		}

		@Override
		public int showOpenDialog(Component parent) {
			return APPROVE_OPTION;
		}

		@Override
		public int showSaveDialog(Component parent) {
			return APPROVE_OPTION;
		}
	}
}
