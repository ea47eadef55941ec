/*
 * Starts from MainForm and clicks through the first screen, the load and setup screens and the
 * arterial's Back, checking which frames show and which are disposed. Gui.showing finds a frame by
 * the text of one of its buttons, so each step looks up the next screen that way.
 */
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import javax.swing.JFrame;

import org.junit.After;
import org.junit.Test;

/** The way through the screens, as a user clicks it from the start. */
public class ScreensTest {

	@After
	public void closeWindows() throws Exception {
		Gui.disposeAll();
	}

	private JFrame start() throws Exception {
		Gui.edt(() -> MainForm.main(null));
		// Lets the events queued by main run before the first frame is looked up.
		Gui.flush();
		JFrame first = Gui.showing("Single Intersection");
		assertNotNull(first);
		return first;
	}

	@Test
	public void singleIntersectionOpensAnIntersection() throws Exception {
		JFrame first = start();
		Gui.click(Gui.button(first, "Single Intersection"));
		// isDisplayable is false once a frame is disposed, not merely hidden.
		assertFalse(first.isDisplayable());
		assertNotNull(Gui.showing("Calculate"));
	}

	@Test
	public void multipleIntersectionLeadsToTheLoadAndSetupScreensAndBack() throws Exception {
		Gui.click(Gui.button(start(), "Multiple Intersection"));
		JFrame load = Gui.showing("New Arterial");
		assertNotNull(load);

		Gui.click(Gui.button(load, "New Arterial"));
		JFrame setUp = Gui.showing("OK");
		assertNotNull(setUp);
		assertFalse(load.isDisplayable());

		Gui.click(Gui.button(setUp, "Back"));
		assertFalse(setUp.isDisplayable());
		load = Gui.showing("New Arterial");
		assertNotNull(load);

		Gui.click(Gui.button(load, "Back"));
		assertNotNull(Gui.showing("Single Intersection"));
		// Back from the load screen leaves no New Arterial frame showing.
		assertNull(Gui.showing("New Arterial"));
	}

	@Test
	public void exitDisposesTheFirstScreen() throws Exception {
		JFrame first = start();
		Gui.click(Gui.button(first, "Exit"));
		assertFalse(first.isDisplayable());
		assertNull(Gui.showing("Calculate"));
	}

	@Test
	public void arterialBackReturnsToTheFirstScreen() throws Exception {
		// The count is set before main runs.
		MultipleIntersections.num = 2;
		Gui.edt(() -> MultipleIntersections.main(null));
		Gui.click(MultipleIntersections.buttonMap.get("Back"));
		assertFalse(MultipleIntersections.frame.isDisplayable());
		assertNotNull(Gui.showing("Single Intersection"));
	}
}
