/*
 * Plain data holder for one parsed feed entry, with every field a String including id. The
 * constructor order id, title, link, info, date, rank, cover matches the calls in Tab8 and Tab9.
 */
package app.casa.phobie;

public class listitme {
   public String id;

  public   String title;

  public   String link;

  public   String info;

  public   String date;

  public   String rank;

  public   String cover;


   public   listitme (String id, String title, String link, String info, String date, String rank, String cover)
    {
        this.id = id;
        this.title = title;
        this.link = link;
        this.info = info;
        this.date = date;
        this.rank = rank;
        this.cover = cover;
    }

}
