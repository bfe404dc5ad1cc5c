package app.casa.phobie;

/**
 * The Action category screen: Tab4's screen on its own feed.
 */
public class Tab2 extends Tab4 {
    {
        url = "https://moviehall.example/php/act.txt";
    }
}
