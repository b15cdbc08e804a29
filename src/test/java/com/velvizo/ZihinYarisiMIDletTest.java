/*
 * Runs the quiz MIDlet headless in MicroEmulator and checks its screens by title, command labels
 * and form contents. Each helper selects an item, sets an answer or sends a command, then waits
 * for the expected next title before returning. Option 0 is taken as the right answer to every
 * question, so each score follows from the options chosen.
 */
package com.velvizo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;

import org.junit.Before;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

/** Drives the MIDlet inside MicroEmulator, as its host starts it and as the phone's keys do. */
public class ZihinYarisiMIDletTest {

    @Before
    public void start() throws Exception {
        // Record stores are kept in memory, and the system class loader loads the MIDlet from the
        // test classpath; the test then blocks until the menu appears.
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", ZihinYarisiMIDlet.class.getName()});
        waitFor("Zihin Yarışı");
    }

    private static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    private static String title() {
        Displayable shown = display().getCurrent();
        return shown == null ? null : shown.getTitle();
    }

    /** Waits until the screen with this title is shown, on the emulator's thread, and returns it. */
    private static Displayable waitFor(String title) throws InterruptedException {
        // Polls every 50 ms for at most 100 tries, about five seconds, so a screen that never
        // comes fails as a title mismatch.
        for (int i = 0; i < 100 && !title.equals(title()); i++) Thread.sleep(50);
        assertEquals(title, title());
        return display().getCurrent();
    }

    private static String commands() {
        String labels = "";
        // Labels are joined by single spaces in the order the UI lists them, so tests compare
        // exact strings such as "Seç Geri"; trim drops the last space.
        for (Object ui : display().getCurrentUI().getCommandsUI()) labels += ((CommandUI) ui).getCommand().getLabel() + " ";
        return labels.trim();
    }

    /** Gives a command to the shown screen, as the emulator does for a soft key. */
    private static Displayable give(Command command, String title) throws InterruptedException {
        display().commandAction(command, display().getCurrent());
        return waitFor(title);
    }

    private static Displayable press(String label, String title) throws InterruptedException {
        for (Object ui : display().getCurrentUI().getCommandsUI()) {
            Command command = ((CommandUI) ui).getCommand();
            if (command.getLabel().equals(label)) return give(command, title);
        }
        // Reached only when no command on the current screen has that label.
        throw new AssertionError("no command " + label + " on " + title());
    }

    private static Displayable pick(int item, String title) throws InterruptedException {
        ((List) display().getCurrent()).setSelectedIndex(item, true);
        // Marking the item and then sending SELECT_COMMAND does what the fire key does on an
        // implicit list.
        return give(List.SELECT_COMMAND, title);
    }

    private static Form answer(int option, String title) throws InterruptedException {
        ((ChoiceGroup) ((Form) display().getCurrent()).get(1)).setSelectedIndex(option, true);
        return (Form) press("Seç", title);
    }

    private static String text(Form form) {
        return ((StringItem) form.get(0)).getText();
    }

    /** Plays question 1 with this option and the rest with the first one, and reads the result. */
    private static String play(int firstOption) throws InterruptedException {
        pick(0, "Soru 1/20");
        answer(firstOption, "Soru 2/20");
        // Answers questions 2 through 19; the twentieth answer leads to Sonuç instead.
        for (int i = 3; i <= 20; i++) answer(0, "Soru " + i + "/20");
        Form result = answer(0, "Sonuç");
        assertEquals("Geri Çıkış", commands());
        return text(result);
    }

    @Test
    public void startShowsMenu() {
        List menu = (List) display().getCurrent();
        assertEquals(2, menu.size());
        assertEquals("Yeni oyun", menu.getString(0));
        assertEquals("Çıkış", menu.getString(1));
        assertEquals("Çıkış", commands());
    }

    @Test
    public void newGameShowsFirstQuestion() throws Exception {
        Form question = (Form) pick(0, "Soru 1/20");
        assertTrue(text(question).endsWith("?\n"));
        assertEquals(4, ((ChoiceGroup) question.get(1)).size());
        assertEquals("Seç Geri", commands());
    }

    @Test
    public void answerMovesToNextQuestion() throws Exception {
        String first = text((Form) pick(0, "Soru 1/20"));
        Form next = answer(2, "Soru 2/20");
        assertNotEquals(first, text(next));
        assertEquals(4, ((ChoiceGroup) next.get(1)).size());
    }

    @Test
    public void resultCountsRightAndWrong() throws Exception {
        // Option 1 on question 1 is the only wrong answer: 19 of 20 gives 95 percent.
        assertEquals("Doğru: 19\nYanlış: 1\nBaşarı: %95", play(1));
    }

    @Test
    public void backReturnsToMenuAndNewGameStartsAtZero() throws Exception {
        pick(0, "Soru 1/20");
        // Option 3 is wrong, and the result of 20 right and 0 wrong shows that a new game does not
        // keep this score.
        answer(3, "Soru 2/20");
        press("Geri", "Zihin Yarışı");
        assertEquals("Doğru: 20\nYanlış: 0\nBaşarı: %100", play(0));
        press("Geri", "Zihin Yarışı");
    }

    @Test
    public void exitCommandAndMenuItemDestroyTheMidlet() throws Exception {
        // Exiting returns the emulator to its launcher, so start runs the host again before the
        // menu's second item is tried.
        press("Çıkış", "Launcher");
        start();
        pick(1, "Launcher");
    }

    @Test
    public void startAfterPauseShowsMenuAnew() throws Exception {
        pick(0, "Soru 1/20");
        // After pause and restart the menu must come back, not question 1.
        MIDletBridge.getMIDletAccess().pauseApp();
        MIDletBridge.getMIDletAccess().startApp();
        waitFor("Zihin Yarışı");
    }
}
