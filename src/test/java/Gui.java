import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.MenuSelectionManager;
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

	/** Clicks a button; a message dialog that the click opens fails the test. */
	static void click(AbstractButton button) throws Exception {
		String message = clickThrough(button, null);
		if (message != null)
			throw new AssertionError("Dialog: " + message);
	}

	/**
	 * Clicks a button and answers the modal dialogs that the click opens: a file chooser gets the
	 * given file, and a message dialog is closed. Returns the message, or null when none showed.
	 */
	static String clickThrough(AbstractButton button, File choice) throws Exception {
		CountDownLatch done = new CountDownLatch(1);
		SwingUtilities.invokeLater(() -> {
			try {
				button.doClick();
			} finally {
				done.countDown();
			}
		});
		String message = null;
		while (!done.await(50, TimeUnit.MILLISECONDS))
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing()) {
					List<JFileChooser> choosers = all((JDialog) w, JFileChooser.class);
					if (!choosers.isEmpty()) {
						edt(() -> {
							choosers.get(0).setSelectedFile(choice);
							choosers.get(0).approveSelection();
						});
					} else {
						message = edt(() -> String.valueOf(all((JDialog) w, JOptionPane.class).get(0).getMessage()));
						edt(() -> w.dispose());
					}
				}
		flush();
		return message;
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

	/** Types values into an intersection's fields, given as key, value, key, value... */
	static void enter(SingleIntersection s, String... keysAndValues) throws Exception {
		edt(() -> {
			for (int i = 0; i < keysAndValues.length; i += 2)
				s.textFieldDictionary.get(keysAndValues[i]).setText(keysAndValues[i + 1]);
		});
	}

	/** Opens the menu of a lane-group button and clicks the menu's item at index. */
	static void pick(SingleIntersection s, String buttonKey, int index) throws Exception {
		click(s.buttonDictionary.get(buttonKey));
		edt(() -> {
			JPopupMenu menu = (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
			((JMenuItem) menu.getComponent(index)).doClick();
		});
		flush();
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
