/*
 * Drives the Output and Print buttons of a lone intersection and of a two-intersection arterial,
 * with the file choosers replaced by Gui.Chooser, and checks the JPEG that gets written. The print
 * checks count the PDFs in a PDF folder under the user's home before and after the click, then
 * wait for one more to appear. Windows are disposed after each test.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Output writes the window as a JPEG; Print writes it and sends it to the default printer. */
public class PrintAndOutputTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@After
	public void closeWindows() throws Exception {
		Gui.disposeAll();
	}

	@Test
	public void outputWritesTheWindowAsAJpegOfItsSize() throws Exception {
		SingleIntersection s = Gui.intersection();
		// The chosen name has no extension; the test then reads out.jpg, so Output adds .jpg.
		s.fileChooser = new Gui.Chooser(new File(folder.getRoot(), "out"));
		Gui.click(s.buttonDictionary.get("Output"));

		BufferedImage image = ImageIO.read(new File(folder.getRoot(), "out.jpg"));
		// The image has the frame's full width and height.
		assertEquals(s.frame.getWidth(), image.getWidth());
		assertEquals(s.frame.getHeight(), image.getHeight());
	}

	@Test
	public void printWritesTheWindowAndPrintsIt() throws Exception {
		SingleIntersection s = Gui.intersection();
		s.fileChooser = new Gui.Chooser(new File(folder.getRoot(), "print"));
		// The PDFs already present are counted before the click, so only a new one passes.
		File[] before = printed();
		Gui.click(s.buttonDictionary.get("Print"));

		assertTrue(new File(folder.getRoot(), "print.jpg").isFile());
		assertNewPdf(before);
	}

	@Test
	public void arterialOutputAndPrintWriteTheWindow() throws Exception {
		// The count of two intersections is set before main builds the arterial.
		MultipleIntersections.num = 2;
		Gui.edt(() -> MultipleIntersections.main(null));
		MultipleIntersections.fileChooser = new Gui.Chooser(new File(folder.getRoot(), "output"));
		Gui.click(MultipleIntersections.buttonMap.get("Output"));
		BufferedImage image = ImageIO.read(new File(folder.getRoot(), "output.jpg"));
		assertEquals(MultipleIntersections.frame.getWidth(), image.getWidth());
		assertEquals(MultipleIntersections.frame.getHeight(), image.getHeight());

		MultipleIntersections.fileChooser = new Gui.Chooser(new File(folder.getRoot(), "print"));
		File[] before = printed();
		Gui.click(MultipleIntersections.buttonMap.get("Print"));
		assertTrue(new File(folder.getRoot(), "print.jpg").isFile());
		assertNewPdf(before);
	}

	/** The PDFs that the default printer, CUPS-PDF, has written so far. */
	private static File[] printed() {
		File[] files = new File(System.getProperty("user.home"), "PDF").listFiles();
		// listFiles gives null when the folder is missing, which counts as none.
		return files == null ? new File[0] : files;
	}

	private static void assertNewPdf(File[] before) throws InterruptedException {
		// Polls up to 120 times at 250 ms, about 30 seconds, because the PDF may appear after the
		// click returns.
		for (int i = 0; i < 120 && printed().length == before.length; i++)
			Thread.sleep(250);
		assertEquals(before.length + 1, printed().length);
	}
}
